// Stand-in for the backup file host https://fs.example:8888/files/<name>.zip: stores raw POST bodies, serves them on GET.
// TLS_KEY and TLS_CERT name its key and certificate (run.sh makes them).
'use strict';
const https = require('https'), fs = require('fs'), path = require('path');
const port = Number(process.env.PORT || 8888), host = process.env.HOST || '127.0.0.1';
const dir = process.env.BACKUP_DIR || path.join(__dirname, 'backup-files');
fs.mkdirSync(dir, { recursive: true });
const NAME = /^\/files\/([A-Za-z0-9_-]{1,64}\.zip)$/;
function reply(res, code, body, type = 'text/plain; charset=utf-8') {
	res.writeHead(code, { 'Content-Type': type, 'Content-Length': Buffer.byteLength(body) }); res.end(body);
}
https.createServer({ key: fs.readFileSync(process.env.TLS_KEY), cert: fs.readFileSync(process.env.TLS_CERT) }, (req, res) => {
	const m = NAME.exec(req.url.split('?')[0]);
	if (!m) return reply(res, 404, 'unknown path');
	const file = path.join(dir, m[1]);
	if (req.method === 'POST') {
		const tmp = file + '.part', out = fs.createWriteStream(tmp); let received = 0;
		req.on('data', c => { received += c.length; }); req.pipe(out);
		out.on('error', e => reply(res, 500, 'write failed: ' + e.message));
		out.on('finish', () => { fs.renameSync(tmp, file); reply(res, 200, `stored ${m[1]} ${received} bytes`); });
		req.on('aborted', () => { out.destroy(); fs.rmSync(tmp, { force: true }); });
	} else if (req.method === 'GET') {
		fs.stat(file, (err, st) => {
			if (err) return reply(res, 404, 'no backup ' + m[1]);
			res.writeHead(200, { 'Content-Type': 'application/zip', 'Content-Length': st.size });
			fs.createReadStream(file).pipe(res);
		});
	} else reply(res, 405, 'method not allowed');
}).listen(port, host, () => console.log(`backup file stand-in on https://${host}:${port}/files/`));

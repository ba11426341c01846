// Stand-in for the example image hosts wardrobe.example and assets.example: writes 14 placeholder PNGs and serves them.
'use strict';
const http = require('http'), fs = require('fs'), path = require('path'), zlib = require('zlib');
const port = Number(process.env.PORT || 80), host = process.env.HOST || '127.0.0.1';
const root = process.env.IMAGES_ROOT || path.join(__dirname, 'images-root');
const NAMES = { outfits: ['boheme', 'bluejeans', 'bynight', 'casual', 'everyday'],
	cloth: ['accessory1', 'accessory2', 'accessory3', 'skirt1', 'skirt2', 'skirt3', 'top1', 'top2', 'top3'] };
function chunk(type, data) {
	const head = Buffer.alloc(8), body = Buffer.concat([Buffer.from(type, 'latin1'), data]), crc = Buffer.alloc(4);
	head.writeUInt32BE(data.length); crc.writeUInt32BE(zlib.crc32(body));
	return Buffer.concat([head.subarray(0, 4), body, crc]);
}
function png(w, h, rgb) {
	const ihdr = Buffer.alloc(13), row = Buffer.alloc(1 + 3 * w);
	ihdr.writeUInt32BE(w, 0); ihdr.writeUInt32BE(h, 4); ihdr.set([8, 2, 0, 0, 0], 8);
	for (let x = 0; x < w; x++) row.set(rgb, 1 + 3 * x);
	return Buffer.concat([Buffer.from([137, 80, 78, 71, 13, 10, 26, 10]), chunk('IHDR', ihdr),
		chunk('IDAT', zlib.deflateSync(Buffer.concat(Array(h).fill(row)))), chunk('IEND', Buffer.alloc(0))]);
}
function hue(i, n) {
	const c = m => { const k = (m + 6 * i / n) % 6; return Math.round(255 - 215 * Math.max(0, Math.min(k, 4 - k, 1))); };
	return [c(5), c(3), c(1)];
}
Object.entries(NAMES).flatMap(([dir, names]) => names.map(n => [dir, n])).forEach(([dir, name], i, all) => {
	fs.mkdirSync(path.join(root, 'images', dir), { recursive: true });
	fs.writeFileSync(path.join(root, 'images', dir, name + '.png'), png(120, 160, hue(i, all.length)));
});
const FILE = /^\/images\/(outfits|cloth)\/[A-Za-z0-9_-]+\.png$/;
function notFound(res) { res.writeHead(404, { 'Content-Type': 'text/plain' }); res.end('not found'); }
http.createServer((req, res) => {
	const p = req.url.split('?')[0], file = path.join(root, p);
	if (!FILE.test(p) || !['GET', 'HEAD'].includes(req.method)) return notFound(res);
	fs.stat(file, (err, st) => {
		if (err) return notFound(res);
		res.writeHead(200, { 'Content-Type': 'image/png', 'Content-Length': st.size });
		req.method === 'HEAD' ? res.end() : fs.createReadStream(file).pipe(res);
	});
}).listen(port, host, () => console.log(`example image host on http://${host}:${port}/images/`));

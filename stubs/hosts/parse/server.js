// Stand-in for the Parse backend the app reaches (R.string.parse_server_url): Parse Server 9.10.0 on PostgreSQL.
const path = require('path'), fs = require('fs'), express = require('express');
const { ParseServer } = require('parse-server');
const FSFilesAdapter = require('@parse/fs-files-adapter');
const port = Number(process.env.PORT || 1337), mount = '/parse';
const url = `http://127.0.0.1:${port}${mount}`;
const mailLog = process.env.MAIL_LOG || path.join(__dirname, 'mail.log');
const emailAdapter = { sendMail: async mail => fs.appendFileSync(mailLog, JSON.stringify(mail) + '\n') };
(async () => {
	const server = new ParseServer({
		appId: process.env.PARSE_APP_ID || 'pelrarel-local',
		clientKey: process.env.PARSE_CLIENT_KEY || 'local-client-key',
		masterKey: process.env.PARSE_MASTER_KEY || 'local-master-key',
		databaseURI: process.env.DATABASE_URI || 'postgres://parse:parsepw@127.0.0.1:5433/parse',
		serverURL: url, publicServerURL: url, appName: 'PelraRel',
		cloud: path.join(__dirname, 'cloud/main.js'),
		filesAdapter: new FSFilesAdapter(),
		emailAdapter,
		allowClientClassCreation: process.env.ALLOW_CLASS_CREATION !== 'false',
		logLevel: process.env.LOG_LEVEL || 'info',
	});
	await server.start();
	const app = express();
	app.use(mount, server.app);
	app.listen(port, '127.0.0.1', () => console.log(`parse-server listening on ${url}`));
})().catch(e => { console.error(e); process.exit(1); });

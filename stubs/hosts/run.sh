#!/bin/bash
# Starts/stops the local stand-ins of the hosts the app reaches: PostgreSQL + Parse Server, backup files, example images.
# Usage (as root): bash stubs/hosts/run.sh start|stop   (RUN_DIR defaults to /tmp/pelrarel-hosts)
set -eu
H=$(cd "$(dirname "$0")" && pwd)
R=$(realpath -m "${RUN_DIR:-/tmp/pelrarel-hosts}")
PG=${PG_BIN:-/usr/lib/postgresql/15/bin}
pg() { su postgres -c "$*"; }
psql_() { "$PG/psql" -h "$R/pgsock" -p 5433 -U postgres -tAq "$@"; }
alive() { local p s; p=$(cat "$R/$1.pid" 2>/dev/null) && s=$(sed "s/.*) //" "/proc/$p/stat" 2>/dev/null) && [ -n "$p" ] && [ "${s:0:1}" != Z ] && [ "$(cat "/proc/$p/comm")" = node ]; }
launch() { # name, then env assignments and the command, run in the background from $R
	local name=$1; shift
	alive "$name" && return
	(exec setsid env "$@" </dev/null >"$R/$name.log" 2>&1) & echo $! >"$R/$name.pid"
}
up() { curl -s -o /dev/null "$@"; }
start() {
	[ "$(id -u)" = 0 ] || { echo "run.sh: run as root (PostgreSQL via su postgres, port 80)" >&2; exit 1; }
	local t0=$(date +%s%N) i n
	install -d -m 755 "$R" && cd "$R"
	[ -d "$H/parse/node_modules" ] || (cd "$H/parse" && npm ci --no-audit --no-fund)
	if [ ! -f "$R/pgdata/PG_VERSION" ]; then
		install -d -o postgres -m 700 "$R/pgdata"; install -d -o postgres "$R/pgsock" "$R/pglog"
		pg "$PG/initdb -D $R/pgdata -U postgres -A trust --auth-host=md5 -E UTF8" >"$R/initdb.log"
	fi
	pg "$PG/pg_ctl -D $R/pgdata status" >/dev/null ||
		pg "$PG/pg_ctl -D $R/pgdata -l $R/pglog/postgres.log -o \"-p 5433 -k $R/pgsock -c listen_addresses=127.0.0.1\" -w start" >/dev/null
	head -1 "$R/pgdata/postmaster.pid" >"$R/postgres.pid"
	[ -n "$(psql_ -c "select 1 from pg_roles where rolname='parse'")" ] || psql_ -c "create role parse login password 'parsepw'"
	[ -n "$(psql_ -c "select 1 from pg_database where datname='parse'")" ] || psql_ -c "create database parse owner parse"
	launch parse-server MAIL_LOG="$R/mail.log" node "$H/parse/server.js"
	# The backup host speaks https: a certificate for fs.example, and a trust store holding it for the tests' JVM.
	[ -f "$R/fs.example.p12" ] || { openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj /CN=fs.example \
		-addext subjectAltName=DNS:fs.example -keyout "$R/fs.example.key" -out "$R/fs.example.crt" 2>/dev/null &&
		keytool -importcert -noprompt -alias fs.example -file "$R/fs.example.crt" -keystore "$R/fs.example.p12" \
		-storetype PKCS12 -storepass changeit >/dev/null 2>&1; }
	launch backup-files BACKUP_DIR="$R/backup-files" TLS_KEY="$R/fs.example.key" TLS_CERT="$R/fs.example.crt" node "$H/backup-files.js"
	launch images IMAGES_ROOT="$R" node "$H/images.js"
	for i in $(seq 600); do
		up -f http://127.0.0.1:1337/parse/health && up -k https://127.0.0.1:8888/ && up http://127.0.0.1/ && break
		for n in parse-server backup-files images; do alive $n || { echo "run.sh: $n died:" >&2; tail -20 "$R/$n.log" >&2; exit 1; }; done
		sleep 0.1
	done
	up -f http://127.0.0.1:1337/parse/health || { echo "run.sh: timed out, see $R/*.log" >&2; exit 1; }
	echo "hosts ready after $(( ($(date +%s%N) - t0) / 1000000 )) ms: parse http://127.0.0.1:1337/parse, backup :8888, images :80 (run folder $R)"
}
stop() {
	local n i
	cd "$R" 2>/dev/null || { echo "hosts not started"; return; }
	for n in parse-server backup-files images; do
		alive $n && kill "$(cat "$R/$n.pid")" && for i in $(seq 100); do alive $n || break; sleep 0.1; done
		rm -f "$R/$n.pid"
	done
	[ -f "$R/pgdata/PG_VERSION" ] && pg "$PG/pg_ctl -D $R/pgdata status" >/dev/null && pg "$PG/pg_ctl -D $R/pgdata -m fast -w stop" >/dev/null
	rm -f "$R/postgres.pid"; echo "hosts stopped"
}
case "${1:-}" in start) start ;; stop) stop ;; *) echo "usage: $0 start|stop" >&2; exit 2 ;; esac

#!/usr/bin/env bash
# Installs (from Debian's packages, when missing) and starts the services the two programs use,
# then creates and fills their databases from the schema and seed files the modules ship.
#   scripts/services.sh 001   MariaDB 127.0.0.1:3306 (database alrivex001) and Redis 127.0.0.1:6379
#   scripts/services.sh 002   a MariaDB instance of its own on 127.0.0.1:3307 with
#                             lower_case_table_names=1 (database alrivex002) and Redis
#   scripts/services.sh all   both
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
SUDO=; [ "$(id -u)" = 0 ] || SUDO=sudo
DATA002=${ALRIVEX_DB002_DIR:-/var/tmp/alrivex-mariadb-3307}

need_pkg() {  # need_pkg COMMAND PACKAGE
  command -v "$1" >/dev/null 2>&1 && return 0
  $SUDO apt-get update -qq && $SUDO DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "$2" >/dev/null
}

wait_for() {  # wait_for SECONDS COMMAND...
  local n=$1; shift
  for _ in $(seq "$n"); do "$@" >/dev/null 2>&1 && return 0; sleep 1; done
  "$@"
}

redis_up() {
  need_pkg redis-server redis-server
  redis-cli -h 127.0.0.1 -p 6379 ping >/dev/null 2>&1 && return 0
  $SUDO mkdir -p /var/lib/redis /var/log/redis
  $SUDO redis-server --daemonize yes --bind 127.0.0.1 --port 6379 --save "" --appendonly no \
    --dir /var/lib/redis --logfile /var/log/redis/alrivex.log
  wait_for 20 redis-cli -h 127.0.0.1 -p 6379 ping
}

mariadb_up() {  # the machine's MariaDB on 3306
  need_pkg mariadbd mariadb-server
  mariadb -h127.0.0.1 -P3306 -uroot -e 'select 1' >/dev/null 2>&1 && return 0
  $SUDO mkdir -p /run/mysqld && $SUDO chown mysql:mysql /run/mysqld 2>/dev/null || true
  $SUDO start-stop-daemon --start --oknodo --background --exec /usr/sbin/mariadbd -- --user=mysql
  wait_for 60 mariadb -h127.0.0.1 -P3306 -uroot -e 'select 1'
}

mariadb002_up() {  # an instance of its own: 002's SQL mixes the case of table names
  need_pkg mariadbd mariadb-server
  mariadb -h127.0.0.1 -P3307 -uroot -e 'select 1' >/dev/null 2>&1 && return 0
  if [ ! -d "$DATA002/mysql" ]; then
    mkdir -p "$DATA002"
    mariadb-install-db --no-defaults --datadir="$DATA002" --user="$(id -un)" \
      --auth-root-authentication-method=normal --skip-test-db >/dev/null
  fi
  (nohup /usr/sbin/mariadbd --no-defaults --datadir="$DATA002" --user="$(id -un)" --port=3307 \
    --bind-address=127.0.0.1 --socket="$DATA002/mysqld.sock" --pid-file="$DATA002/mysqld.pid" \
    --lower_case_table_names=1 --character-set-server=utf8mb4 --collation-server=utf8mb4_general_ci \
    --log-error="$DATA002/error.log" >/dev/null 2>&1 &)
  wait_for 60 mariadb -h127.0.0.1 -P3307 -uroot -e 'select 1'
}

load_db() {  # load_db PORT DATABASE DIR: (re)creates the database from DIR/schema.sql and DIR/seed.sql
  local port=$1 db=$2 dir=$3
  mariadb -h127.0.0.1 -P"$port" -uroot -e "drop database if exists \`$db\`; create database \`$db\` default character set utf8mb4"
  for f in "$dir"/schema*.sql "$dir"/seed*.sql; do
    [ -f "$f" ] && mariadb -h127.0.0.1 -P"$port" -uroot --default-character-set=utf8mb4 "$db" < "$f"
  done
  return 0
}

case "${1:-all}" in
  001) mariadb_up; redis_up; load_db 3306 alrivex001 "$top/001_alrivex/src/main/resources/db" ;;
  002) mariadb002_up; redis_up; load_db 3307 alrivex002 "$top/002_alrivex/src/main/resources/db" ;;
  all) "$0" 001; "$0" 002 ;;
  *) echo "usage: $0 [001|002|all]" >&2; exit 2 ;;
esac

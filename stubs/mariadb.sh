#!/usr/bin/env bash
# Stand-in for the portal's Oracle server: MariaDB in sql_mode=ORACLE on this machine.
# Installs mariadb-server if missing, starts it if it is not running, and (re)creates the
# database `video` from src/main/sql/video.sql, with the accounts VIDEO_ADMIN made before dropped.
set -e
cd "$(dirname "$0")/.."
if ! command -v mariadbd >/dev/null && ! [ -x /usr/sbin/mariadbd ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
if ! mariadb-admin ping >/dev/null 2>&1; then
  service mariadb start >/dev/null
fi
mariadb -N -e "select concat('drop user ', quote(User), '@', quote(Host), ';') from mysql.roles_mapping
  where Role in ('video', 'videoadmin') and Host <> '' and User <> 'root'" | mariadb
mariadb < src/main/sql/video.sql
echo "mariadb: database video ready (login admin, password admin)"

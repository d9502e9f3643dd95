#!/usr/bin/env bash
# Stand-in for the portal's Oracle server: MariaDB in sql_mode=ORACLE on this machine.
# Installs mariadb-server if missing, (re)starts it with the settings below, and (re)creates the
# database `video` from src/main/sql/video.sql, with the accounts VIDEO_ADMIN made before dropped.
# Settings: reads see committed data, as on Oracle; blobs (movie files) up to 1 GiB.
set -e
cd "$(dirname "$0")/.."
if ! command -v mariadbd >/dev/null && ! [ -x /usr/sbin/mariadbd ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
printf '[mariadbd]\ntransaction-isolation = READ-COMMITTED\nmax_allowed_packet = 1G\n' > /etc/mysql/mariadb.conf.d/90-video.cnf
service mariadb restart >/dev/null
mariadb -N -e "select concat('drop user ', quote(User), '@', quote(Host), ';') from mysql.roles_mapping
  where Role in ('video', 'videoadmin') and Host <> '' and User <> 'root'" | mariadb
mariadb < src/main/sql/video.sql
echo "mariadb: database video ready (login admin, password admin)"

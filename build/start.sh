#!/usr/bin/env bash
# Starts the template server (stubs/) and the app under Robolectric, and writes a PNG of the screen shown.
#   bash build/start.sh [screen class [key=value,...]]   (PNG: target/screen.png, or $PNG)
set -euo pipefail
cd "$(dirname "$0")/.."
png="${PNG:-$PWD/target/screen.png}"
mkdir -p target && : > target/server.port
java stubs/java/stubs/server/TemplateServer.java > target/server.port &
server=$!
trap 'kill $server' EXIT
while [ ! -s target/server.port ]; do kill -0 $server; sleep 0.2; done
mvn -q -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false \
  -Dscreen="${1:-}" -Dextras="${2:-}" -Dpng="$png" \
  -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$(cat target/server.port)"
echo "screen: $png"

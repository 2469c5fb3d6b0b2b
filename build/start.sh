#!/usr/bin/env bash
# Starts the app under Robolectric and writes a PNG of the screen shown.
#   bash build/start.sh [screen class [key=value,...]]   (PNG: target/screen.png, or $PNG)
set -euo pipefail
cd "$(dirname "$0")/.."
png="${PNG:-$PWD/target/screen.png}"
mvn -q -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false \
  -Dscreen="${1:-}" -Dextras="${2:-}" -Dpng="$png"
echo "screen: $png"

#!/bin/sh
# Installs Debian's aapt, framework-res.apk and unzip when missing, then builds and runs the tests.
# Extra arguments go to Maven: ./build.sh -Dtest=Launch starts the app instead.
set -eu
cd "$(dirname "$0")"
missing=
command -v aapt >/dev/null 2>&1 || missing="$missing aapt"
[ -f /usr/share/android-framework-res/framework-res.apk ] || missing="$missing android-framework-res"
command -v unzip >/dev/null 2>&1 || missing="$missing unzip"
if [ -n "$missing" ]; then
  SUDO=; [ "$(id -u)" -eq 0 ] || SUDO=sudo
  $SUDO apt-get update -qq
  $SUDO env DEBIAN_FRONTEND=noninteractive apt-get install -y -qq --no-install-recommends $missing
fi
exec mvn -B test "$@"

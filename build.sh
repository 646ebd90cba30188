#!/bin/sh
# Builds and tests from a clean checkout: installs Debian's aapt and framework-res.apk if missing, then runs mvn test.
set -e
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null 2>&1 || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -q
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q aapt android-framework-res
fi
exec mvn -B -ntp test "$@"

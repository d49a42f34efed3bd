#!/usr/bin/env bash
# Installs what the Maven build needs beyond what Maven downloads itself (run as root, or with sudo).
#   aapt                   Debian's aapt 1 (10.0.0+r36): R.java + resources APK
#   android-framework-res  /usr/share/android-framework-res/framework-res.apk, aapt's -I (android:* resources)
#   unzip                  build/aapt.sh unpacks the AARs with it
set -euo pipefail
SUDO=""; [ "$(id -u)" -eq 0 ] || SUDO=sudo
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null \
   || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  $SUDO apt-get update -qq
  DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi
aapt version
java -version 2>&1 | sed -n 1p
mvn -v | sed -n 1p

#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to $AARS, puts its classes on the class path (test AARs in
# test-classes) and runs Debian's aapt to make R.java and resources.ap_ for Robolectric.
set -euo pipefail
T=$1; AARS=$2; FRAMEWORK=$3
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r"
RES=(); PKGS=""
for aar in $(find "$AARS" -name '*.aar' | sort); do
  d=${aar%.aar}; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  dest=$T/classes; case $aar in */test/*) dest=$T/test-classes;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$dest" -x 'META-INF/MANIFEST.MF'
  done
  if [ -d "$d/res" ]; then
    # aapt v1 does not know <id name=...> (lifecycle 2.3)
    find "$d/res" -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    RES+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    PKGS="$PKGS:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res "${RES[@]}" --extra-packages "${PKGS#:}" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

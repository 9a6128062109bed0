#!/bin/bash
# Usage: aapt.sh <basedir> <targetdir> <java.home>
# Unpacks each AAR copied to target/aar-files (and target/aar-test), then makes R.java (the app's
# package and every library package) and target/resources.ap_ with Debian's aapt.
set -euo pipefail
B=$1; T=$2; J=$3
for f in "$T"/aar-files/*.aar "$T"/aar-test/*.aar; do
  [ -f "$f" ] || continue
  n=$(basename "$f" .aar); d="$T/aar/$n"; [[ $f == */aar-test/* ]] && d="$T/aar-test-x/$n"
  if [ ! -f "$d/AndroidManifest.xml" -o "$f" -nt "$d/AndroidManifest.xml" ]; then
    rm -rf "$d"; mkdir -p "$d"; (cd "$d" && "$J/bin/jar" xf "$f"); touch "$d/AndroidManifest.xml"
  fi
done
ARGS=(-S "$B/src/main/res"); PKGS=()
# higher-level libraries first: the first -S that holds a resource wins
ORDER="material appcompat"
for d in $(for o in $ORDER; do echo "$T/aar/$o"; done; ls -d "$T"/aar/* | grep -v -x -F -f <(for o in $ORDER; do echo "$T/aar/$o"; done)); do
  pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  [ -n "$pkg" ] && PKGS+=("$pkg")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then ARGS+=(-S "$d/res"); fi
done
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk "${ARGS[@]}" -A "$B/src/main/assets" \
  -J "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -F "$T/resources.ap_"

#!/bin/bash
# Unpacks the AAR dependencies onto the class path and runs aapt over the app's res/ and the AARs' res/,
# generating R for cn.touchv.a4AECy2 and every AAR package, and target/resources.ap_ for Robolectric.
set -euo pipefail
FRAMEWORK="${1:-/usr/share/android-framework-res/framework-res.apk}"
MAX_API=29
BASE="$(cd "$(dirname "$0")/.." && pwd)"
T="$BASE/target"
mkdir -p "$T/classes" "$T/test-classes" "$T/aar-x" "$T/aapt-ids/values" "$T/generated-sources/r"
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  echo "android-prep: aapt and $FRAMEWORK are needed (apt-get install aapt android-framework-res)" >&2; exit 1
fi
RES_ARGS=(); PKGS=()
for scope in main test; do
  out="$T/classes"; [ "$scope" = test ] && out="$T/test-classes"
  for aar in "$T/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    name="$(basename "$aar" .aar)"; x="$T/aar-x/$name"
    if [ ! -f "$x/.done" ] || [ "$aar" -nt "$x/.done" ] || [ "$BASE/tools/fix-aar-res.pl" -nt "$x/.done" ]; then
      rm -rf "$x"; mkdir -p "$x"; unzip -qq -o "$aar" -d "$x"
      if [ -f "$x/classes.jar" ]; then unzip -qq -o "$x/classes.jar" -d "$out" -x 'META-INF/*'; fi
      for j in "$x"/libs/*.jar; do if [ -f "$j" ]; then unzip -qq -o "$j" -d "$out" -x 'META-INF/*'; fi; done
      if [ -d "$x/res" ]; then
        for d in "$x"/res/*; do
          if [[ "$(basename "$d")" =~ -v([0-9]+) ]] && [ "${BASH_REMATCH[1]}" -gt "$MAX_API" ]; then rm -rf "$d"; fi
        done
        perl "$BASE/tools/fix-aar-res.pl" "$x/res"
      fi
      touch "$x/.done"
    fi
    if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then RES_ARGS+=(-S "$x/res"); fi
    pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)"
    if [ -n "$pkg" ]; then PKGS+=("$pkg"); fi
  done
done
# SmartRefreshLayout's kernel and header are built against the support library: point them at androidx (Jetifier's job)
if [ -d "$T/classes/com/scwang" ]; then python3 "$BASE/tools/jetify.py" "$T/classes/com/scwang"; fi
# every id named anywhere is declared up front (old aapt rejects forward @id references)
{
  echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  grep -rhoE '@\+?id/[A-Za-z0-9_.]+' "$BASE/src/main/res" "$T"/aar-x/*/res 2>/dev/null | sed -E 's/@\+?id\///' | sort -u |
    sed 's/.*/<item type="id" name="&"\/>/'
  echo '</resources>'
} > "$T/aapt-ids/values/ids.xml"
EXTRA="$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -v '^cn\.touchv\.a4AECy2$' | paste -sd: -)"
ASSETS=(); if [ -d "$BASE/src/main/assets" ]; then ASSETS=(-A "$BASE/src/main/assets"); fi
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" -S "$T/aapt-ids" "${RES_ARGS[@]}" "${ASSETS[@]}" -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" --extra-packages "$EXTRA" -F "$T/resources.ap_"

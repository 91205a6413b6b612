#!/bin/bash
# Unpacks the AARs of the class path and runs Debian's aapt over the app's and the AARs' resources.
# Usage: android-res.sh OUT [CLASSES]
#   OUT/cp.txt   the class path (jars and aars, ':'-separated), written by maven-dependency-plugin
#   OUT/r        R.java of cn.lannenia.novel and of every package that needs its own R
#   OUT/resources.ap_   the resource table that Robolectric reads
#   OUT/classpath.txt   jars + the AARs' classes.jar and libs/*.jar
#   CLASSES      if given, the AARs' classes are unzipped into it (Maven's target/classes)
set -euo pipefail
OUT=$(realpath -m "$1"); CLASSES=${2:-}
BASE=$(cd "$(dirname "$0")/.." && pwd)
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
rm -rf "$OUT/aar" "$OUT/r"; mkdir -p "$OUT/aar" "$OUT/r"
cp=()
resdirs=()
packages=()
IFS=":" read -ra entries < "$OUT/cp.txt" || true
for e in "${entries[@]}"; do
  case "$e" in
    *.aar)
      # named with the group's last part too: android.arch.lifecycle:runtime and android.arch.core:runtime share a file name
      d="$OUT/aar/$(basename "$(dirname "$(dirname "$(dirname "$e")")")")-$(basename "$e" .aar)"
      mkdir -p "$d"; unzip -qo "$e" -d "$d"
      [ -f "$d/classes.jar" ] && cp+=("$d/classes.jar")
      for j in "$d"/libs/*.jar; do [ -f "$j" ] && cp+=("$j"); done
      if [ -d "$d/res" ]; then resdirs+=("$d/res"); fi
      if [ -s "$d/R.txt" ]; then
        p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
        [ -n "$p" ] && packages+=("$p")
      fi ;;
    *) cp+=("$e") ;;
  esac
done
(IFS=':'; echo "${cp[*]}") > "$OUT/classpath.txt"
if [ -n "$CLASSES" ]; then
  mkdir -p "$CLASSES"
  for j in "${cp[@]}"; do
    case "$j" in "$OUT"/aar/*) unzip -qo "$j" -d "$CLASSES" -x 'META-INF/*' || [ $? -eq 11 ] ;; esac
  done
fi
python3 "$BASE/tools/aar_values.py" "$BASE/src/main/res" "${resdirs[@]}"
# packages in the project and in stubs/ that import an R of their own
while read -r p; do [ -n "$p" ] && packages+=("$p"); done < <(grep -v '^#' "$BASE/tools/r-packages.txt" || true)
extra=$(IFS=':'; echo "${packages[*]}")
sargs=(-S "$BASE/src/main/res")
for r in "${resdirs[@]}"; do sargs+=(-S "$r"); done
aargs=()
[ -d "$BASE/src/main/assets" ] && aargs=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FRAMEWORK" \
  "${sargs[@]}" "${aargs[@]}" -J "$OUT/r" --extra-packages "$extra" \
  -F "$OUT/resources.ap_"

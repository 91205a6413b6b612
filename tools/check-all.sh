#!/bin/bash
# The full-tree check: compiles every source of src/main/java and stubs/ (whatever build-excludes.txt says)
# and writes every error, kotlinc's and javac's, to DIR/errors.txt. Usage: tools/check-all.sh [DIR]
# DIR defaults to target-check; builds that run at the same time each give their own DIR.
cd "$(dirname "$0")/.."
DIR=$(realpath -m "${1:-target-check}")
mkdir -p "$DIR"
rm -rf "$DIR/classes" "$DIR/src-included"
mvn -B -o -Pcheck -Dcheck.dir="$DIR" compile > "$DIR/kotlin.log" 2>&1
if grep -q '^\[ERROR\] file://' "$DIR/kotlin.log" || ! grep -q 'java-compile' "$DIR/kotlin.log"; then
  mvn -B -o -Pcheck -Dcheck.dir="$DIR" -Dkotlin.phase=none compile > "$DIR/java.log" 2>&1
else
  cp "$DIR/kotlin.log" "$DIR/java.log"
fi
{
  grep -E '^\[ERROR\] file://' "$DIR/kotlin.log" | sort -u | sed "s|^\[ERROR\] file://$DIR/src-included/||"
  grep -E '^\[ERROR\] /' "$DIR/java.log" | sed "s|^\[ERROR\] $DIR/src-included/||"
  grep -E '^ERROR|aapt|\[ERROR\] Failed' "$DIR/kotlin.log" | grep -v 'file://' | head -20
} > "$DIR/errors.txt"
echo "$(grep -c . "$DIR/errors.txt") error lines in $DIR/errors.txt; per top folder:"
sed -E 's|^([^:]*)/[^/]*:.*|\1|' "$DIR/errors.txt" | grep -v '^\[' | sort | uniq -c | sort -rn | head -40

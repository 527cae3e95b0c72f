#!/bin/bash
# Mirrors src/main/java into target/built-sources (symlinks), leaving out the files on the pom's
# not-yet-built list (its first argument: paths relative to src/main/java/com/obleno/app, one a line).
set -euo pipefail
BASE=${1:?project basedir}; LIST=${2:-}
SRC=$BASE/src/main/java; OUT=$BASE/target/built-sources
rm -rf "$OUT"; mkdir -p "$OUT"
skip=$(printf '%s\n' $LIST | sed 's|^|src/main/java/com/obleno/app/|')
cd "$BASE"
find src/main/java -name '*.kt' | sort | grep -vxF -f <(printf '%s\n' "$skip") | while read -r f; do
  mkdir -p "$OUT/$(dirname "${f#src/main/java/}")"; ln -s "$BASE/$f" "$OUT/${f#src/main/java/}"
done
echo "built-sources: $(find "$OUT" -name '*.kt' | wc -l) files in the build, $(printf '%s\n' $LIST | grep -c . || true) not yet built"

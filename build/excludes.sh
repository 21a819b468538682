#!/bin/bash
# Developer tool: lists the files of src/main/java that do not compile yet (with what compiles around
# them), by compiling everything with javac and dropping the files with errors until the rest compiles.
# Run after `mvn -q generate-sources` and `mvn -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt`.
# Usage: bash build/excludes.sh [permanent-exclude-regex]   (prints paths relative to src/main/java)
set -u
base=$(cd "$(dirname "$0")/.." && pwd)
cd "$base"
keep_out=${1:-'^src/main/java/com/cmcm/cmgame/ads/'}
out=$(mktemp -d)
cp="target/classes:$(cat target/cp.txt)"
find src/main/java stubs target/generated-sources/r -name '*.java' | grep -vE "$keep_out" | sort > "$out/all"
: > "$out/bad"
while true; do
    grep -vxF -f "$out/bad" "$out/all" > "$out/now"
    javac -nowarn -encoding UTF-8 -source 8 -target 8 -Xmaxerrs 100000 -proc:none -implicit:none \
        -d "$out/classes" -cp "$cp" @"$out/now" 2> "$out/err" >/dev/null
    grep -oE '^[^ :]+\.java:[0-9]+: error' "$out/err" | cut -d: -f1 | sort -u > "$out/new"
    [ -s "$out/new" ] || break
    cat "$out/new" >> "$out/bad"
done
sed 's|^src/main/java/||' "$out/bad" | sort
rm -rf "$out"

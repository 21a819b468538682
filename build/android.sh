#!/bin/bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied into target/aars
# (their classes onto the class path, their resources to aapt), makes R with Debian's aapt, writes
# the resource apk and Robolectric's test_config.properties, and makes the backend stand-in's TLS key.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/aar-unpacked"

res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$target/aar-unpacked/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qq -o "$jar" -x "META-INF/*" -d "$target/classes"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
# AARs that only the tests use (Robolectric's androidx.test parts): classes for the tests alone.
for aar in "$target"/aars-test/*.aar; do
    [ -f "$aar" ] || continue
    [ -f "$target/aars/$(basename "$aar")" ] && continue
    unzip -qq -o -p "$aar" classes.jar > "$target/test.jar"
    unzip -qq -o "$target/test.jar" -x "META-INF/*" -d "$target/test-classes"
done
rm -f "$target/test.jar"
# Library R classes that the code reads app resources through.
packages+=(com.qq.e com.umeng.umcrash)
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    -A "$base/src/main/assets" \
    -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.jm.book.jinlinge
PROPS

if [ ! -f "$target/stub-server.jks" ]; then
    hosts=$(awk '!/^#/ && NF > 1 {for (i = 2; i <= NF; i++) printf "dns:%s,", $i}' "$base/stubs/hosts")
    keytool -genkeypair -keystore "$target/stub-server.jks" -storepass changeit -keypass changeit \
        -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
        -ext "SAN=${hosts}dns:localhost" >/dev/null 2>&1
fi

#!/usr/bin/env bash
# Called by the build (pom.xml, generate-sources): unpacks the AARs that Maven copied to target/aar (test/ holds the test class
# path's, main/'s among them), puts their
# classes on the class paths and has Debian's aapt make R (for the app, its HTTP library and each AAR with
# resources) and the resources APK that Robolectric reads (src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r"
res=(-S src/main/res)
packages=cn.brisalin.orderhttplibrary
for kind in main test; do
    out="$T/classes"; [ "$kind" = test ] && out="$T/test-classes"
    for aar in "$T"/aar/$kind/*.aar; do
        [ -f "$aar" ] || continue
        [ "$kind" = test ] && [ -f "$T/aar/main/${aar##*/}" ] && continue
        dir="${aar%.aar}"
        rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && (cd "$out" && jar xf "$jar")
        done
        rm -rf "$out/META-INF"
        if [ "$kind" = main ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
            res+=(-S "$dir/res")
            packages+=":$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
        fi
    done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$T/generated-sources/r" --extra-packages "$packages" -F "$T/resources.apk"

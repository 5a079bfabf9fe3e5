#!/usr/bin/env bash
# Opens the AARs that Maven copied into target/aars (classes into target/classes, res/ kept aside)
# and makes R for the app and every AAR package, plus target/resources.ap_, in one aapt call.
set -e
cd "$(dirname "$0")/.."
out=target/aar-res
rm -rf "$out" target/generated-sources/r
mkdir -p "$out" target/classes target/generated-sources/r
res_args=()
packages=()
for aar in target/aars/*.aar; do
    name=$(basename "$aar" .aar)
    mkdir -p "$out/$name"
    unzip -qo "$aar" -d "$out/$name"
    [ -f "$out/$name/classes.jar" ] && unzip -qo "$out/$name/classes.jar" -d target/classes
    if [ -d "$out/$name/res" ] && [ -n "$(ls -A "$out/$name/res")" ]; then
        res_args+=(-S "$out/$name/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/$name/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" -J target/generated-sources/r -F target/resources.ap_

#!/bin/bash
# Builds the Android resources: unpacks each AAR (its classes.jar into target/classes, its res
# for aapt), then one aapt run makes R for the app and every library, and the resource package
# (app.ap_) that Robolectric loads.
set -euo pipefail
aars=$1 gen=$2 target=$3
root=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$gen" "$target/classes"
res_args=() packages=()
for aar in "$aars"/*.aar; do
    dir="$aars/$(basename "$aar" .aar)"
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes"
    if [ -d "$dir/res" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" \
    -S "$root/src/main/res" "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$gen" -F "$target/app.ap_"

#!/usr/bin/env bash
# Puts the AARs' classes on the class path (Maven can't) and compiles the app's resources with the
# AARs' in one aapt run, which writes R for the app and every library package.
# Usage: resources.sh <build directory>   (called by Maven in generate-sources)
set -euo pipefail
out=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
res=() packages=()
for scope in compile test; do
  [ "$scope" = compile ] && classes=$out/classes || classes=$out/test-classes
  mkdir -p "$classes"
  for aar in "$out"/aar-files/"$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$out/aars/$scope/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    rm -rf "$classes/META-INF"
    if [ "$scope" = compile ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
done
rm -rf "$out/generated-sources/r" && mkdir -p "$out/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  "${res[@]}" --extra-packages "$extra" -I "$framework" \
  -J "$out/generated-sources/r" -F "$out/dralelor.ap_"
# The first commit holds its own com/dralelor/Manifest.java.
rm -f "$out/generated-sources/r/com/dralelor/Manifest.java"

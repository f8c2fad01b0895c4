#!/usr/bin/env bash
# Unzips the AARs that Maven copied, puts their classes on the class path, links all resources
# with Debian's aapt and writes R for the app, com.uni.baselib and every AAR package.
# Usage: android-resources.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1
framework=$2
aars=$target/aar
unpacked=$aars/unpacked
rm -rf "$unpacked"
mkdir -p "$unpacked" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

res_args=()
packages=(com.uni.baselib)
# aar/main holds the runtime AARs, aar/all those of the test scope too: the rest are test-only.
for scope in main all; do
  classes=$target/classes
  [ "$scope" = all ] && classes=$target/test-classes
  for aar in "$aars/$scope"/*.aar; do
    [ "$scope" = all ] && [ -f "$aars/main/$(basename "$aar")" ] && continue
    dir=$unpacked/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes" -x 'META-INF/*' 2>/dev/null || true
    for jar in "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*' 2>/dev/null || true
    done
    if [ "$scope" = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res_args+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
done

# Forms that aapt 10 rejects in library resources.
find "$unpacked" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
  s{<id name="([^"]*)"\s*/>}{<item type="id" name="$1"/>}g;
  s{(<declare-styleable\b.*?</declare-styleable>)}{ my $d = $1;
    $d =~ s{(<attr\b[^>]*name="android:[^>]*>)}{ my $a = $1; $a =~ s{\s+format="[^"]*"}{}; $a }ge; $d }gse;'
find "$unpacked" -path '*/res/layout*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e 's/="\@id\//="\@+id\//g'

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" \
  -F "$target/resources.ap_"

#!/usr/bin/env bash
# Compiles the app's and its AARs' resources with aapt2 against framework-res.apk (API 29), and
# writes Robolectric's build-system API file. Run by exec-maven-plugin in the app module.
#   in:  <srcdir>/src/main/{AndroidManifest.xml,res,assets}, <module dir>/target/aar/*.aar
#   out: target/app.ap_                            binary resources + manifest (for Robolectric)
#        target/generated-sources/aapt/**/R.java   app R + one R per library package
#        target/generated-test-resources/robolectric/com/android/tools/test_config.properties
# Usage: resources.sh <module dir> <app package> <srcdir: the folder holding src/main>
# Needs: apt-get install -y aapt android-framework-res   (package aapt ships /usr/bin/aapt2 too)
set -euo pipefail
T=$(cd "$1" && pwd)/target
PKG=$2
BASE=$(cd "$3" && pwd)
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT2=${AAPT2:-aapt2}

command -v "$AAPT2" >/dev/null || { echo "aapt2 missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

flat=$T/aapt2
rm -rf "$flat"; mkdir -p "$flat"
overlays=()
declare -A lib_symbols=()   # library package -> its R.txt file(s)
for aar in "$T/aar"/*.aar; do
  if [ ! -e "$aar" ]; then continue; fi
  name=$(basename "$aar" .aar)
  dir=$flat/$name
  mkdir -p "$dir"
  if [ -z "${FORCE_JAR:-}" ] && command -v unzip >/dev/null; then   # faster; jar is always there
    mapfile -t entries < <(unzip -Z1 "$aar" | grep -E '^(AndroidManifest\.xml|R\.txt|res/.*[^/])$' || true)
    if [ ${#entries[@]} -gt 0 ]; then unzip -qo "$aar" "${entries[@]}" -d "$dir"; fi
  else (cd "$dir" && jar xf "$aar" AndroidManifest.xml R.txt res); fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    "$AAPT2" compile --dir "$dir/res" -o "$flat/$name.zip"
    overlays+=(-R "$flat/$name.zip")
  fi
  # a library's code reads its own <package>.R only if it has resource symbols
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    lib_symbols[$pkg]="${lib_symbols[$pkg]:-} $dir/R.txt"
  fi
done
# libraries are overlays (-R: the last one wins); the app's own res go last so they win
if [ -d "$BASE/src/main/res" ]; then
  "$AAPT2" compile --dir "$BASE/src/main/res" -o "$flat/app.zip"
  overlays+=(-R "$flat/app.zip")
fi
assets=()
if [ -d "$BASE/src/main/assets" ]; then assets=(-A "$BASE/src/main/assets"); fi

gen=$T/generated-sources/aapt
rm -rf "$gen"; mkdir -p "$gen"
"$AAPT2" link -o "$T/app.ap_" -I "$FRAMEWORK" \
  --manifest "$BASE/src/main/AndroidManifest.xml" --auto-add-overlay \
  --java "$gen" --output-text-symbols "$T/R.txt" "${assets[@]}" "${overlays[@]}"

# One R class per library package holding only that library's symbols, with the app's final ids
# (as AGP does). aapt2 --extra-packages would instead copy the whole app R into every package:
# 38 files, 66 MB of Java here.
for pkg in "${!lib_symbols[@]}"; do
  out=$gen/${pkg//.//}/R.java
  mkdir -p "$(dirname "$out")"
  # shellcheck disable=SC2086
  awk -v pkg="$pkg" '
    FNR == NR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[$2 " " $3] = v; kind[$2 " " $3] = $1; next }
    { k = $2 " " $3
      if (!(k in val) || seen[k]++) next
      body[$2] = body[$2] "    public static final " kind[k] " " $3 " = " val[k] ";\n" }
    END {
      print "package " pkg ";\n\npublic final class R {\n  private R() {}"
      for (t in body) printf "  public static final class %s {\n%s  }\n", t, body[t]
      print "}" }' "$T/R.txt" ${lib_symbols[$pkg]} > "$out"
done

# Robolectric reads only these three keys (org.robolectric.internal.DefaultManifestFactory)
cfg=$T/generated-test-resources/robolectric/com/android/tools
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_custom_package=$PKG
EOF

#!/usr/bin/env bash
# Unpacks the AAR libraries onto the class path, runs aapt over the app's and the libraries' resources
# (R classes and the resource apk Robolectric reads) and writes Robolectric's test_config.properties.
set -euo pipefail
base=$1
T=$base/target
A=$T/android
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$A" "$T/classes" "$T/test-classes/com/android/tools"
stamp=$A/stamp
if [ -f "$stamp" ] && [ -f "$A/resources.ap_" ] && \
   [ -z "$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" "$T/aar-main.txt" "$T/aar-test.txt" -newer "$stamp" -print -quit)" ]; then
  exit 0
fi

lines() { tr ':' '\n' < "$1" | sed '/^$/d'; }

# remove what an earlier run unpacked
for f in "$A/unpacked-main.txt" "$A/unpacked-test.txt"; do
  [ -f "$f" ] || continue
  dir=$T/classes; [ "$f" = "$A/unpacked-test.txt" ] && dir=$T/test-classes
  (cd "$dir" && xargs -d '\n' rm -f < "$f") || true
done
rm -rf "$A/aar" "$A/res" "$T/generated-sources/r"
mkdir -p "$A/aar" "$A/res" "$T/generated-sources/r"
: > "$A/unpacked-main.txt"; : > "$A/unpacked-test.txt"; : > "$A/libjars.txt"

unpack() { # aar, classes dir, list
  local aar=$1 out=$2 list=$3 d
  d=$A/aar/$(basename "$aar" .aar)
  mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    echo "$j" >> "$A/libjars.txt"
    unzip -qo "$j" -x 'META-INF/*' -d "$out" 2>/dev/null || [ $? -eq 11 ]
    zipinfo -1 "$j" | grep -v '^META-INF/' | grep -v '/$' >> "$list" || true
  done
}
main=$(lines "$T/aar-main.txt")
for aar in $main; do unpack "$aar" "$T/classes" "$A/unpacked-main.txt"; done
for aar in $(lines "$T/aar-test.txt"); do
  grep -qxF "$aar" <<< "$main" || unpack "$aar" "$T/test-classes" "$A/unpacked-test.txt"
done

# library resources: copies rewritten into spellings aapt 1 accepts
resargs=(); pkgs=()
for aar in $main; do
  d=$A/aar/$(basename "$aar" .aar)
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    r=$A/res/$(basename "$d")
    cp -r "$d/res" "$r"
    find "$r" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
      -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
    find "$r" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    resargs+=(-S "$r"); pkgs+=("$pkg")
  elif [ -f "$d/R.txt" ] && [ -s "$d/R.txt" ]; then
    pkgs+=("$pkg")
  fi
done

# the class path of the app, for compiling outside Maven
{ cat "$T/jars.txt"; echo; paste -sd: "$A/libjars.txt"; } | tr '\n' ':' | sed 's/::*/:/g; s/:$//' > "$A/cp.txt"

cp -r "$base/src/main/res" "$A/res/app"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --max-res-version 29 -M "$base/src/main/AndroidManifest.xml" -I "$FW" \
  -S "$A/res/app" "${resargs[@]}" "${assets[@]}" -J "$T/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$A/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$A/resources.ap_
android_custom_package=com.evmerel.superneuron
PROPS

touch "$stamp"

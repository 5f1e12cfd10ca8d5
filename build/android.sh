#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, from the project directory, after
# maven-dependency-plugin copied every AAR into target/aars/ (main) and target/test-aars/ (test only).
#  1. target/src      = src/main/java (+ stubs/java) minus the patterns in build/excludes.txt (both compilers read it)
#  2. target/classes  += classes of every main AAR; target/test-classes += classes of test-only AARs
#  3. aapt (v1): app res + every AAR's res -> R.java for the app and every library package
#     (into target/src) + target/resources.ap_ for Robolectric
#  4. target/test-classes/com/android/tools/test_config.properties pointing Robolectric at them
set -euo pipefail
shopt -s nullglob globstar
T=target
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}   # what aapt links against (-I)
MANIFEST=src/main/AndroidManifest.xml

# 1. filtered copy of the sources
rm -rf "$T/src"; mkdir -p "$T/src"
cp -a src/main/java/. "$T/src/"
if [[ -d stubs/java ]]; then cp -a stubs/java/. "$T/src/"; fi   # stand-ins for outside code that is not served
if [[ -f build/excludes.txt ]]; then
  while read -r pat; do
    [[ -z "$pat" || "$pat" == \#* ]] && continue
    for f in "$T"/src/$pat; do rm -rf "$f"; done
  done < build/excludes.txt
fi

unz() { unzip -qqo "$@" || [[ $? == 11 ]]; }   # 11: nothing matched (e.g. an empty classes.jar)
# 2. unzip each AAR once; its classes onto the class paths (Maven puts no AAR there itself)
for a in "$T"/aars/*.aar "$T"/test-aars/*.aar; do
  d=${a%.aar}
  if [[ -d "$d" && "$d" -nt "$a" ]]; then continue; fi
  rm -rf "$d"; unz "$a" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' -d "$d"
  # aapt2-isms that aapt v1 rejects: <id name=".."/>, <font name=..>@font/..</font>,
  # <dimen>30%</dimen>, a format= on an android: attr in a styleable,
  # and a reference @id/x to an id that the same file declares further down (@+id/x)
  v=("$d"/res/values*/*.xml)
  if ((${#v[@]})); then sed -i -E -e 's#<id ([^>]*)/>#<item type="id" \1/>#g' \
      -e 's#<font (name="[^"]*")>([^<]*)</font>#<item type="font" \1>\2</item>#g' \
      -e 's#<dimen (name="[^"]*")>([0-9.]+%p?)</dimen>#<item type="dimen" format="fraction" \1>\2</item>#g' \
      -e 's#(<attr[^>]*) format="[^"]*"([^>]*name="android:)#\1\2#g' \
      -e 's#(<attr[^>]*name="android:[^"]*"[^>]*) format="[^"]*"#\1#g' "${v[@]}"; fi
  if [[ -d "$d/res" ]]; then find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +; fi
  # <macro name="m">value</macro> (aapt2 only): substitute @macro/m by its value everywhere, drop the macros
  if ((${#v[@]})) && grep -q '<macro ' "${v[@]}"; then
    grep -ho '<macro name="[^"]*">[^<]*</macro>' "${v[@]}" |
      sed -E 's#[\\&]#\\&#g; s#<macro name="([^"]*)">([^<]*)</macro>#s|@macro/\1\\b|\2|g#' > "$d/macros.sed"
    sed -i '/<macro /d' "${v[@]}"
    find "$d/res" -name '*.xml' -exec sed -i -f "$d/macros.sed" -f "$d/macros.sed" {} +
  fi
done
mkdir -p "$T/classes" "$T/test-classes"
# keep META-INF/*.kotlin_module: without them Kotlin cannot see top-level functions (isVisible, viewModelScope ...)
for j in "$T"/aars/*/classes.jar "$T"/aars/*/libs/*.jar; do unz "$j" -x 'META-INF/MANIFEST.MF' -d "$T/classes"; done
for j in "$T"/test-aars/*/classes.jar "$T"/test-aars/*/libs/*.jar; do unz "$j" -x 'META-INF/MANIFEST.MF' -d "$T/test-classes"; done

# 3. resources
args=(); pkgs=()
if [[ -d src/main/res ]]; then args=(-S src/main/res); fi     # first -S wins: the app's own resources
for d in "$T"/aars/*/; do
  if [[ -d "$d/res" ]]; then args+=(-S "$d/res"); fi
  # an R class for every library whose R.txt is not empty: its classes read R fields of their dependencies' resources too
  if [[ -s "$d/R.txt" || -d "$d/res" ]]; then
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
# the app's other R packages (modules and SDK stand-ins whose code imports R from their own package)
pkgs+=(com.app.kisshtpayment com.app.kisshtauth ai.welraro.android.sdk com.cashfree.pg com.facebook.react)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FRAMEWORK" "${args[@]}" -A src/main/assets \
  ${extra:+--extra-packages "$extra"} \
  -J "$T/src" -F "$T/resources.ap_"

# 4. Robolectric's build-system API
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/$MANIFEST
android_resource_apk=$PWD/$T/resources.ap_
EOF
echo "android.sh: $(tr : "\n" <<<"$extra" | wc -l) library R packages, $(find "$T/src" -name '*.java' -o -name '*.kt' | wc -l) sources"

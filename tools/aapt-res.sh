#!/usr/bin/env bash
# Compile app + library resources with Debian's aapt (v1) and generate R.java for the app package
# and for every library package (--extra-packages), all with the same ids as resources.ap_.
#
# usage: aapt-res.sh APP_MODULE_DIR LIB_AARS_DIR BUILD_DIR
#   APP_MODULE_DIR/src/main/{AndroidManifest.xml,res,assets}
#   LIB_AARS_DIR/<lib>/{AndroidManifest.xml,res,R.txt}   (made by tools/UnpackAars.java)
# out: BUILD_DIR/generated-sources/aapt/**/R.java, BUILD_DIR/resources.ap_
set -euo pipefail
APP=$1; AARS=$2; OUT=$3
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install android-framework-res" >&2; exit 1; }

GEN=$OUT/generated-sources/aapt
LIBRES=$OUT/aapt-lib-res          # patched copies of the library res dirs
rm -rf "$GEN" "$LIBRES"; mkdir -p "$GEN" "$LIBRES"

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$APP/src/main/AndroidManifest.xml" | head -1)
res_args=(-S "$APP/src/main/res")
pkgs=()
for d in "$AARS"/*/; do
  d=${d%/}
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # only libraries that declare resources (non-empty R.txt) need an R class
  if [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ] && [ -s "$d/R.txt" ]; then pkgs+=("$pkg"); fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    name=$(basename "$d")
    cp -r "$d/res" "$LIBRES/$name"
    res_args+=(-S "$LIBRES/$name")
  fi
done

# Workarounds for aapt v1 + Android 10 framework-res (API 29):
#  - attributes newer than API 29 (android:lStar, API 31) are unknown: drop the lines that use them
#  - resource dirs qualified for API > 29 (values-v31 ...) may use them too: drop those dirs
if [ -z "${AAPT_KEEP_NEW_ATTRS:-}" ]; then   # set it when -I is a framework-res of API >= 31 (see NOTES)
find "$LIBRES" -type d \( -name '*-v30' -o -name '*-v31' -o -name '*-v32' -o -name '*-v33' -o -name '*-v34' -o -name '*-v35' \) -prune -exec rm -rf {} +
grep -rlE 'android:lStar' "$LIBRES" 2>/dev/null | xargs -r sed -i -E '/android:lStar/d'
fi
#  - AAPT2-only syntax in AAR values files: <id name="x"/>  ->  <item type="id" name="x"/>
grep -rlE '<id name=' "$LIBRES" 2>/dev/null | xargs -r sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g'

#  - AAPT2-only <macro> (material): every @macro/x reference takes the macro's value, the macros go
#  - android: attrs that a styleable redeclares with a format (constraintlayout): "already been defined"
#  - forward @id references in layouts and fraction dimens (material)
python3 - "$LIBRES" <<'PY'
import os, re, sys
files = [os.path.join(d, f) for d, _, fs in os.walk(sys.argv[1]) for f in fs if f.endswith('.xml')]
macro = re.compile(r'\s*<macro name="([^"]+)">([^<]*)</macro>')
values = {}
for f in files:
    values.update(macro.findall(open(f, encoding='utf-8').read()))
for f in files:
    s = open(f, encoding='utf-8').read()
    t = macro.sub('', s)
    t = re.sub(r'@macro/([A-Za-z0-9_]+)', lambda m: values[m.group(1)], t)
    t = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', t)
    t = re.sub(r'<dimen name="([^"]+)">(\d+)%</dimen>',  # a fraction dimen: aapt takes none
               lambda m: '<item name="%s" type="dimen" format="float">%g</item>' % (m.group(1), int(m.group(2)) / 100), t)
    if '/layout' in f:  # aapt2 takes an @id that the layout defines further down; aapt wants @+id
        t = t.replace('"@id/', '"@+id/')
    if t != s:
        open(f, 'w', encoding='utf-8').write(t)
PY

extra=$(IFS=:; echo "${pkgs[*]}" | tr ':' '\n' | sort -u | paste -sd: -)
assets=()
[ -d "$APP/src/main/assets" ] && assets=(-A "$APP/src/main/assets")

aapt package -f -m --auto-add-overlay \
  -M "$APP/src/main/AndroidManifest.xml" \
  "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" \
  --extra-packages "${AAPT_NO_EXTRA:+$app_pkg}${AAPT_NO_EXTRA:-$extra}" \
  -F "$OUT/resources.ap_"
if [ -z "${AAPT_KEEP_NEW_ATTRS:-}" ]; then
#  - put the dropped android:lStar (0x01010647, API 31) back into androidx.core's ColorStateListItem styleable, in
#    id order, so that ColorStateListItem_android_lStar exists as core's classes expect (Robolectric's API 35 knows it)
find "$GEN" -name R.java | xargs grep -l 'int\[\] ColorStateListItem ' | while read -r r; do python3 - "$r" <<'PY'
import re, sys
p = sys.argv[1]; s = open(p).read()
m = re.search(r'(int\[\] ColorStateListItem = \{)([^}]*)\}', s)
ids = [int(x, 16) for x in re.findall(r'0x[0-9a-f]+', m.group(2))]
at = sum(1 for i in ids if i < 0x01010647)
ids.insert(at, 0x01010647)
s = s[:m.start(2)] + ' ' + ', '.join('0x%08x' % i for i in ids) + ' ' + s[m.end(2):]
s = re.sub(r'(int ColorStateListItem_\w+ = )(\d+);', lambda f: f.group(1) + str(int(f.group(2)) + (int(f.group(2)) >= at)) + ';', s)
s = s.replace('int ColorStateListItem_alpha', 'int ColorStateListItem_android_lStar = %d;\n        public static final int ColorStateListItem_alpha' % at, 1)
open(p, 'w').write(s)
PY
done
fi
echo "aapt: $(find "$GEN" -name R.java | wc -l) R.java files, resources.ap_ $(stat -c %s "$OUT/resources.ap_") bytes"

# Robolectric (binary resources) reads the manifest from the resource apk, not from android_merged_manifest, so
# test-only activities (e.g. androidx.activity.ComponentActivity for createComposeRule(), what ui-test-manifest
# would merge in) need a second apk built from a test manifest. Same res => same ids as R.java above.
if [ -f "$APP/src/test/AndroidManifest.xml" ]; then
  aapt package -f --auto-add-overlay -M "$APP/src/test/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
    -I "$FRAMEWORK" -F "$OUT/resources-test.ap_"
  echo "aapt: resources-test.ap_ from src/test/AndroidManifest.xml"
fi

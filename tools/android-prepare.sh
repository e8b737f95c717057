#!/bin/bash
# Called by Maven (antrun, generate-sources). Needs: bash, unzip, aapt (Debian: apt-get install unzip aapt android-framework-res).
#  1. explode each AAR that maven-dependency-plugin copied to target/aar-files/{main,test}
#     into target/aars/<g.a-v>/ (res/, R.txt, AndroidManifest.xml, classes.jar, ...)
#  2. unzip its classes.jar (+ libs/*.jar) into target/classes (main) or target/test-classes (test-only AARs)
#  3. run aapt: R.java for the app package, every AAR package and extra packages; target/resources.ap_
# Usage: android-prepare.sh <basedir> <buildDir> <extraPackages a:b:c or ""> [<framework res: apk or dir>]
set -euo pipefail
BASE=$1; OUT=$2; EXTRA=${3:-}
FRAMEWORK=${4:-/usr/share/android-framework-res/framework-res.apk}   # aapt -I: framework attrs/styles

explode() { # <aar-dir> <explode-root> <classes-dir>
  mkdir -p "$2" "$3"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d="$2/$(basename "$aar" .aar)"
    [ -f "$d/.done" ] && [ "$d/.done" -nt "$aar" ] && continue
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    # AAR values are written by aapt2; rewrite the two constructs Debian's aapt (v1) rejects:
    #  <id name="x"/>  -> <item type="id" name="x"/>;  format= on redeclared android: attrs -> dropped
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*/*.xml' -exec sed -E -i \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
      # aapt v1 wants "@+id/x" where a layout points at an id declared further down
      find "$d/res" -path '*/layout*/*.xml' -exec sed -E -i -e 's#"@id/#"@+id/#g' {} +
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$3"; fi
    done
    touch "$d/.done"
  done
  rm -f "$3/META-INF/MANIFEST.MF" "$3/module-info.class"
}
explode "$OUT/aar-files/main" "$OUT/aars" "$OUT/classes"
explode "$OUT/aar-files/test" "$OUT/aars-test" "$OUT/test-classes"

GEN=$OUT/generated-sources/r
TMP=$OUT/r-tmp
rm -rf "$TMP"; mkdir -p "$TMP" "$GEN"
RES_ARGS=(-S "$BASE/src/main/res")       # first -S = the app's own resources
PKGS=()
for d in "$OUT"/aars/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "${d%/}/res"); fi
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -n "$pkg" ]; then PKGS+=("$pkg"); fi
done
if [ -n "$EXTRA" ]; then PKGS+=(${EXTRA//:/ }); fi
EXTRA_PKGS=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
ASSETS=(); if [ -d "$BASE/src/main/assets" ]; then ASSETS=(-A "$BASE/src/main/assets"); fi
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FRAMEWORK" \
  "${RES_ARGS[@]}" "${ASSETS[@]}" -J "$TMP" \
  --extra-packages "$EXTRA_PKGS" -F "$OUT/resources.ap_"
# replace only R.java files whose content changed (keeps javac's stale-source check quiet)
(cd "$TMP" && find . -name '*.java') | while read -r f; do
  cmp -s "$TMP/$f" "$GEN/$f" || { mkdir -p "$(dirname "$GEN/$f")"; cp "$TMP/$f" "$GEN/$f"; }
done
(cd "$GEN" && find . -name '*.java') | while read -r f; do [ -f "$TMP/$f" ] || rm -f "$GEN/$f"; done
echo "android-prepare: $(( ${#RES_ARGS[@]} / 2 )) res dirs; R.java for the app + $(echo "$EXTRA_PKGS" | tr ':' '\n' | wc -l) packages"

#!/bin/bash
# Unpack the AARs listed by maven-dependency-plugin (target/aar-main.txt, aar-test.txt), put their classes on the class path
# (target/classes for compile/runtime AARs, target/test-classes for test AARs) and run
# aapt (v1) once: R.java for the app + every library package, and target/resources.ap_.
set -euo pipefail
BASE=$1; T=$2
FW=/usr/share/android-framework-res/framework-res.apk
cd "$BASE"
rm -rf "$T/aar/unpacked" "$T/generated-sources/r"
mkdir -p "$T/aar/unpacked" "$T/generated-sources/r" "$T/classes" "$T/test-classes"
RES=(); PKGS=()
for scope in main test; do
  [ "$scope" = main ] && OUT="$T/classes" || OUT="$T/test-classes"
  AARS=(); IFS=: read -r -a AARS < "$T/aar-$scope.txt" || true
  for aar in "${AARS[@]}"; do
    d="$T/aar/unpacked/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$OUT"
    done
    if [ "$scope" = main ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      # aapt v1 does not know the aapt2-only <id name="x"/> tag (lifecycle 2.3, savedstate 1.1)
      grep -rl '<id ' "$d/res" | xargs -r sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' || true
      RES+=(-S "$d/res")
      PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" "${ASSETS[@]}" \
  -I "$FW" -J "$T/generated-sources/r" --extra-packages "$EXTRA" \
  -F "$T/resources.ap_"

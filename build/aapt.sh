#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into target/aars, puts their classes into
# target/classes, and has aapt make R.java (for the app and each library) and target/app.apk.
# Usage: bash build/aapt.sh <folder for R.java>
set -eo pipefail
r=$1
rm -rf target/aar "$r" && mkdir -p target/aar target/classes "$r"
res=() packages=()
for aar in target/aars/*.aar; do
  dir=target/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes
  [ -d "$dir/res" ] || continue
  # aapt v1 rejects <id name="x"/>.
  find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
  res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J "$r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F target/app.apk 2>&1 | { grep -v 'nothing matches overlay' || true; }

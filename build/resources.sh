#!/usr/bin/env bash
# Run by Maven at generate-sources (pom.xml): unpacks the AARs that Maven copied to target/aar-files,
# puts their classes in target/classes, and makes R and the binary resource table
# (target/resources.ap_, read by Robolectric) with Debian's aapt. $1: the framework-res.apk to link to.
set -euo pipefail
cd "$(dirname "$0")/.."
rm -rf target/aar target/generated-sources/r
mkdir -p target/aar target/classes target/generated-sources/r
res=()
for f in target/aar-files/*.aar; do
  d=target/aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d target/classes; fi
  done
  if [ -d "$d/res" ]; then
    # AAR resources are compiled for aapt2; these rewrites make aapt v1 accept them as they are meant.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
      -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
    res+=(-S "$d/res")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$1" -A src/main/assets \
  -S src/main/res "${res[@]}" -J target/generated-sources/r -F target/resources.ap_
# Each library finds its own R fields in the app's R classes, which its R classes extend.
R=target/generated-sources/r/com/melvevo/city/R.java
sed -i 's/public static final class/public static class/' "$R"
kinds=$(grep -o 'public static class [a-z_]*' "$R" | cut -d' ' -f4)
for m in target/aar/*/AndroidManifest.xml; do
  pkg=$(grep -o 'package="[^"]*"' "$m" | head -1 | cut -d'"' -f2)
  dir=target/generated-sources/r/${pkg//.//}
  mkdir -p "$dir"
  { echo "package $pkg; public final class R {"
    for k in $kinds; do echo " public static final class $k extends com.melvevo.city.R.$k {}"; done
    echo "}"; } > "$dir/R.java"
done

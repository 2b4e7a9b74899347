#!/usr/bin/env bash
# Run by Maven in the initialize phase, inside target/: unpacks the aars that
# maven-dependency-plugin copied, then makes R and the resource table with Debian's aapt.
set -e
mkdir -p classes test-classes generated-sources/r aar-res
unpack() { # aar, folder name, where its classes go
  rm -rf "aar-res/$2"
  unzip -qo "$1" -d "aar-res/$2"
  unzip -qo "aar-res/$2/classes.jar" -d "$3"
}
for f in aar/*.aar; do unpack "$f" "$(basename "$f" .aar)" classes; done
for f in test-aar/*.aar; do unpack "$f" test-monitor test-classes; done
res=()
for n in activity lifecycle-runtime lifecycle-viewmodel savedstate; do
  # This aapt rejects <id name="..."/>; the same id as an item is accepted.
  find "aar-res/$n/res" -name '*.xml' -exec sed -i 's|<id name=\("[^"]*"\) */>|<item type="id" name=\1/>|g' {} +
  res+=(-S "aar-res/$n/res")
done
aapt package -f -m --auto-add-overlay -J generated-sources/r -M ../src/main/AndroidManifest.xml \
  -S ../src/main/res "${res[@]}" \
  --extra-packages androidx.activity:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.savedstate \
  -I /usr/share/android-framework-res/framework-res.apk -F resources.ap_

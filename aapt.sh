#!/usr/bin/env bash
# Build step that Maven runs at generate-sources: unpacks the AARs that the dependency plugin listed
# (classes into the class folders, res/ and packages kept), then aapt makes R and target/app.ap_.
set -euo pipefail
t=target
rm -rf $t/aar $t/generated-sources/aapt
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/aapt
res=() pkgs=() n=0
for scope in main test; do
  for aar in $(tr ':' ' ' < $t/aars-$scope.txt); do
    n=$((n + 1)) d=$t/aar/$n
    unzip -qo "$aar" -d $d
    for jar in $d/classes.jar $d/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d $t/$([ $scope = main ] && echo classes || echo test-classes)
    done
    [ $scope = main ] || continue
    [ -n "$(ls -A $d/res 2>/dev/null)" ] && res+=(-S $d/res)
    [ -s $d/R.txt ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)")
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | awk '!seen[$0]++' | paste -sd:)" \
  -J $t/generated-sources/aapt -F $t/app.ap_

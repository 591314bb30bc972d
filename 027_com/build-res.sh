#!/bin/sh
# Run by the module build (generate-sources): unpacks the androidx AARs that Maven copied to
# target/aar (classes into target/classes, test-only ones into target/test-aar-classes, the res of
# the libraries whose code reads their R), copies the two fonts the pages name from the machine's
# DejaVu fonts (Debian fonts-dejavu-core), and runs Debian's aapt to write R.java and target/app.ap_.
set -e
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
LIBS="activity core fragment lifecycle-runtime lifecycle-viewmodel savedstate startup-runtime"
PKGS=androidx.activity:androidx.core:androidx.fragment:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.savedstate:androidx.startup
rm -rf $T/aar-x $T/merged-assets $T/generated-sources/r
mkdir -p $T/aar-x $T/classes $T/test-aar-classes $T/merged-assets/fonts $T/generated-sources/r
unpack() { # aar, classes dir
  n=$(basename "$1" .aar)
  mkdir -p $T/aar-x/$n
  (cd $T/aar-x/$n && jar xf ../../../"$1")
  if [ -f $T/aar-x/$n/classes.jar ]; then (cd "$2" && jar xf "$OLDPWD/$T/aar-x/$n/classes.jar"); fi
}
for a in $T/aar/*.aar; do unpack "$a" $T/classes; done
for a in $T/aar-test/*.aar; do unpack "$a" $T/test-aar-classes; done
# Debian's aapt (v1, API 29) reads neither <id name=.../> nor the API 31 attribute android:lStar
RES=""
for l in $LIBS; do
  find $T/aar-x/$l/res -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' -e '/android:lStar/d' {} +
  RES="$RES -S $T/aar-x/$l/res"
done
cp -r src/main/assets/. $T/merged-assets/
cp /usr/share/fonts/truetype/dejavu/DejaVuSerif.ttf $T/merged-assets/fonts/MTCORSVA.TTF
cp /usr/share/fonts/truetype/dejavu/DejaVuSans.ttf $T/merged-assets/fonts/SEGOEPR.TTF
aapt package -f -m --auto-add-overlay --extra-packages $PKGS \
  -M src/main/AndroidManifest.xml -S src/main/res $RES -A $T/merged-assets \
  -I $FRAMEWORK -J $T/generated-sources/r -F $T/app.ap_

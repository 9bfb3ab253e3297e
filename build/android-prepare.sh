#!/usr/bin/env bash
# Runs at generate-sources: puts the AARs' classes on the class path, makes R.java and the
# resource APK with aapt, and generates the greenDAO classes from build/BodyDaoGenerator.java.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/generated-sources/greendao"
for a in "$T"/aars/*.aar; do
    n=$(basename "$a" .aar)
    rm -rf "$T/aar/$n" && mkdir -p "$T/aar/$n"
    unzip -qo "$a" -d "$T/aar/$n"
    if [ -f "$T/aar/$n/classes.jar" ]; then
        unzip -qo "$T/aar/$n/classes.jar" -d "$T/classes"
    fi
done
res() { ls -d "$T"/aar/com.android.support."$1"-*/res; }
aapt package -f -m -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res \
    -S "$(res appcompat-v7)" -S "$(res support-compat)" -S "$(res support-media-compat)" -S "$(res coordinatorlayout)" \
    -A src/main/assets --auto-add-overlay \
    --extra-packages android.support.v7.appcompat:android.support.compat:android.support.mediacompat:android.support.coordinatorlayout \
    -I /usr/share/android-framework-res/framework-res.apk -F "$T/body.apk"
java -cp "$T/dao-generator/*" build/BodyDaoGenerator.java "$T/generated-sources/greendao" > /dev/null

#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/, puts their classes on the class paths and
# makes R.java and target/resources.ap_ with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")"
T=${1:-target}
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
res=() assets=() pkgs="com.velbevel.utils:com.velbevel.qiniu:com.velbevel.bugly:com.velbevel.generalize"
uz() { unzip -qo "$@" >/dev/null 2>&1 || [ $? = 11 ]; } # 11: the jar holds only META-INF
unpack() { # $1: folder of AARs, $2: class output, $3: 1 to add its resources
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    d=$T/aar/$(basename "$f" .aar)
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
    [ -f "$d/classes.jar" ] && uz "$d/classes.jar" -d "$2" -x 'META-INF/*'
    for j in "$d"/libs/*.jar; do [ -e "$j" ] && uz "$j" -d "$2" -x 'META-INF/*'; done
    [ "$3" = 1 ] || continue
    [ -d "$d/res" ] && res+=(-S "$d/res")
    [ -d "$d/assets" ] && assets+=(-A "$d/assets")
    if [ -s "$d/R.txt" ]; then
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      case ":$pkgs:" in *":$p:"*) ;; *) pkgs="$pkgs:$p";; esac
    fi
  done
}
unpack $T/aar-files $T/classes 1
unpack $T/aar-test-files $T/test-classes 0
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A src/main/assets "${assets[@]}" -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  -F $T/resources.ap_ --extra-packages "$pkgs"
# The Qiniu stand-in's key pair (stubs/qiniu); the test and start JVMs take this file as their trust store.
[ -s $T/qiniu.p12 ] || keytool -genkeypair -alias qiniu -keyalg RSA -keysize 2048 -validity 3650 -dname CN=uc.qbox.me \
  -ext SAN=dns:uc.qbox.me,dns:upload.qiniup.com,dns:up.qiniup.com,dns:upload.qbox.me,dns:up.qbox.me \
  -storetype PKCS12 -keystore $T/qiniu.p12 -storepass stuliving >/dev/null 2>&1

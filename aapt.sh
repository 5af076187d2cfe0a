# Usage: sh aapt.sh <target dir> <framework-res.apk>   (run from the project root)
# - unzips each AAR copied to <target>/aars/*.aar into <target>/aars/<name>/
# - puts its classes.jar (and libs/*.jar) into <target>/classes (on javac's and surefire's class path)
# - runs aapt over app res + every AAR's res: R.java for com.beck.reader and for each AAR package
#   (final ids), and the compiled resource package <target>/resources.ap_ for Robolectric
set -eu
T=$1
FW=$2
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "need: apt-get install aapt android-framework-res" >&2; exit 1; }
mkdir -p "$T/classes" "$T/generated-sources/r"
S_ARGS="-S src/main/res"
PKGS=""
for a in "$T"/aars/*.aar; do
  d=${a%.aar}
  rm -rf "$d"; mkdir -p "$d"
  (cd "$d" && jar xf "$a")
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then (cd "$T/classes" && jar xf "$j" && rm -rf META-INF); fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    S_ARGS="$S_ARGS -S $d/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    if [ -n "$pkg" ]; then PKGS="$PKGS:$pkg"; fi
  fi
done

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml $S_ARGS \
  -I "$FW" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_" \
  --extra-packages "${PKGS#:}"

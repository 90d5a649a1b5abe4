#!/bin/bash
# Build step run by Maven in generate-sources, after the AARs are copied into target/aar.
# It puts each AAR's classes on the class path (target/classes), pins the ids of AppIds.ViewIds
# and the values of the video library's R.java, and runs Debian's aapt: R for the app and each
# library package, and the resources apk that Robolectric reads (test_config.properties).
set -e
cd "$(dirname "$0")/../.."
T=target
mkdir -p $T/classes $T/values/values $T/generated-sources/r

S= P=
for a in $(find $T/aar -name '*.aar'); do
  d=${a%.aar}
  mkdir -p $d && (cd $d && jar xf "$OLDPWD/$a")
  for j in $d/classes.jar $d/libs/*.jar; do
    [ -f "$j" ] && (cd $T/classes && jar xf "$OLDPWD/$j")
  done
  [ -d $d/res ] && S="$S -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
  # com.github.rtoshiro.view.video keeps the first commit's own R.java.
  [ "$p" != com.github.rtoshiro.view.video ] && P="$P:$p"
done
rm -rf $T/classes/META-INF

ids=$(sed -n 's/.*public static final int \([A-Za-z0-9_]*\) = \([0-9]*\);.*/id \1 \2/p' \
  src/main/java/com/daltevo/downloadtktok/AppIds.java)
lib=$(awk '/static final class/ {t = $5} /static final int/ {sub(";", ""); print t, $5, $7}' \
  src/main/java/com/github/rtoshiro/view/video/R.java)
{
  echo '<resources>'
  echo "$ids" | while read t n v; do printf '<public type="id" name="%s" id="0x%x"/>\n' $n $v; done
  echo "$lib" | while read t n v; do [ $t = id ] || echo "<public type=\"$t\" name=\"$n\" id=\"$v\"/>"; done
  echo '</resources>'
} > $T/values/values/public.xml
{
  echo '<resources>'
  echo "$ids" | while read t n v; do echo "<item type=\"id\" name=\"$n\"/>"; done
  echo '</resources>'
} > $T/values/values/ids.xml

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S $T/values $S \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r --extra-packages ${P#:} -F $T/resources.apk

#!/usr/bin/env bash
# Starts the stand-in server and the app in Robolectric from the manifest's launcher, then reads
# typed commands (click ID, text ID VALUE, enter ID, item LIST-ID N, pull ID down|up, allow, deny, back,
# launch, screen, shot FILE.png, quit).
# Arguments are JVM options, e.g. -Dfxj.location=LAT,LNG,CITY,CODE. The emulated phone has no `su` on its PATH.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B -ntp test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test-cp.txt
java=$(readlink -f "$(command -v java)")
PATH=$(dirname "$java") exec "$java" -Drobolectric.usePreinstrumentedJars=false -Dfile.encoding=UTF-8 --add-opens java.base/java.io=ALL-UNNAMED "$@" \
    -cp "target/test-classes:target/classes:$(cat target/test-cp.txt)" org.junit.runner.JUnitCore com.aldemex.fxj.AppConsole

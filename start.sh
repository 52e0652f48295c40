#!/usr/bin/env bash
# The start: builds the app, then runs it under Robolectric (com.talbetec.mz.Start) with the report
# server stand-in. Each line on standard input is a call from the game: "name message".
set -euo pipefail
cd "$(dirname "$0")"
mvn -q test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/classpath.txt < /dev/null
exec java -Drobolectric.usePreinstrumentedJars=false \
    -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" org.junit.runner.JUnitCore com.talbetec.mz.Start

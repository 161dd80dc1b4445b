#!/usr/bin/env bash
# Starts the app as a user would: the stand-in server, then the launcher activity under Robolectric, up to
# the first screen; prints its texts and, where the native graphics runtime exists (x86_64), writes
# target/start-screen.png.
set -euo pipefail
cd "$(dirname "$0")/../.."
tests=AppStart
if [ "$(uname -m)" = x86_64 ]; then tests=AppScreenshot; else echo "no screenshot: Robolectric's native graphics runtime exists for x86_64 only"; fi
mvn -B -q test -Dtest="$tests" -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false

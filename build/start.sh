#!/usr/bin/env bash
# The start command: with the stand-in server running, Robolectric launches the app (build/start/AppStart.java),
# taps the drawer section titled "$1" when one is given (the phone's last known position is "$2", LAT,LON, if given), prints the texts on screen and writes target/screen.png.
set -euo pipefail
cd "$(dirname "$0")/.."
bash stubs/server/start.sh
trap 'bash stubs/server/stop.sh' EXIT
mvn -q -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dstart.section="${1:-}" -Dstart.location="${2:-}" -Dstart.png="$PWD/target/screen.png"

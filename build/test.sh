#!/usr/bin/env bash
# The test command: starts the stand-in weather server, runs the Robolectric tests, stops the server.
set -euo pipefail
cd "$(dirname "$0")/.."
if [ -f stubs/server/start.sh ]; then
  bash stubs/server/start.sh
  trap 'bash stubs/server/stop.sh' EXIT
fi
mvn -B test "$@"

#!/usr/bin/env bash
# Stops the stand-in weather server started by start.sh (by the pid it wrote).
cd "$(dirname "$0")"
pid_file=run/server.pid
[ -f "$pid_file" ] || { echo "not running"; exit 0; }
pid=$(cat "$pid_file")
if kill -0 "$pid" 2>/dev/null; then
  kill "$pid"
  for _ in $(seq 25); do kill -0 "$pid" 2>/dev/null || break; sleep 0.2; done
fi
rm -f "$pid_file"
echo "stopped"

#!/usr/bin/env bash
# Starts the payment server stand-in (stubs/server/run.sh), builds the SDK and the example app, and
# runs the app under Robolectric against the stand-ins (example/src/test/.../ExampleRun.kt),
# printing each job's result; the server stops when the run ends. Extra arguments go to Maven, e.g.
# -o (offline) or a stand-in setting such as -Dstandin.approve=false.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p example/target
stubs/server/run.sh > example/target/server.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null || true' EXIT
until (exec 3<>/dev/tcp/127.0.0.1/8089) 2>/dev/null; do
  kill -0 $server 2>/dev/null || { cat example/target/server.log; exit 1; }
  sleep 1
done
echo "Building the SDK and the example, then running it (about 5 minutes); the output goes to example/target/run.log."
status=0
mvn -B -pl example -am verify -Dtest=ExampleRun -Dsurefire.failIfNoSpecifiedTests=false \
  -Dmx.lorneno.library.logHost=http://127.0.0.1:8089 "$@" > example/target/run.log 2>&1 || status=$?
grep '^example | ' example/target/run.log || true
[ $status = 0 ] || { tail -n 60 example/target/run.log; echo "The run failed (exit $status): see example/target/run.log."; }
exit $status

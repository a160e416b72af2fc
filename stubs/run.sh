#!/usr/bin/env bash
# Runs a command with the device stand-in (stubs/device/Device.java) up in a network namespace of
# its own, since the app and a device both bind UDP port 11111: 10.111.0.1 on this side,
# 10.111.0.2 and 10.111.0.3 inside. The command runs with its searches pointed at 10.111.0.2;
# the stand-in's log is target/device.log. Needs root. Usage: stubs/run.sh [-c CODE] COMMAND...
set -euo pipefail
cd "$(dirname "$0")/.."
code=0
if [ "${1:-}" = "-c" ]; then code=$2; shift 2; fi
ns=welltech
if ! ip netns exec "$ns" true 2>/dev/null; then
  ip netns add "$ns" \
  && ip link add wt-host type veth peer name wt-dev \
  && ip link set wt-dev netns "$ns" \
  && ip addr add 10.111.0.1/24 dev wt-host \
  && ip link set wt-host up \
  && ip netns exec "$ns" ip addr add 10.111.0.2/24 dev wt-dev \
  && ip netns exec "$ns" ip addr add 10.111.0.3/24 dev wt-dev \
  && ip netns exec "$ns" ip link set wt-dev up \
  && ip netns exec "$ns" ip link set lo up \
  || { echo "stubs/run.sh: cannot make the network namespace and its veth pair" >&2; exit 1; }
fi
mkdir -p target
ip netns exec "$ns" java stubs/device/Device.java "$code" > target/device.log 2>&1 &
pid=$!
trap 'kill $pid 2>/dev/null || true' EXIT
for _ in $(seq 1 100); do
  grep -q '^ready' target/device.log 2>/dev/null && break
  kill -0 $pid 2>/dev/null || { cat target/device.log >&2; exit 1; }
  sleep 0.2
done
grep -q '^ready' target/device.log || { echo "stubs/run.sh: the stand-in did not start" >&2; exit 1; }
WELLTECH_SEARCH_ADDRESS=10.111.0.2 "$@"

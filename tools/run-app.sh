#!/usr/bin/env bash
# Starts the app under Robolectric with the listings replacement serving a data file (the shipped
# stubs/listings/listings.tsv unless another is named) and prints what the main screen shows.
set -euo pipefail
cd "$(dirname "$0")/.."
data="$(realpath "${1:-stubs/listings/listings.tsv}")"
{ command -v aapt >/dev/null && [ -f /usr/share/android-framework-res/framework-res.apk ] || { apt-get update -qq && apt-get install -y -qq aapt android-framework-res; }; }
log="$(mktemp)"
if mvn -B test -Dtest=AppRun -Dlistings="$data" >"$log" 2>&1; then
  grep -E '^(==|toolbar:|feed:|  \| )' "$log"
else
  tail -n 60 "$log"; exit 1
fi

#!/system/bin/sh
# Collects the ten processes that use the most CPU, with a time stamp, for the QoE report.
# WelcomeActivity copies this script into <app folder>/zteMoblie/config/; by default the
# samples are appended to <app folder>/zteMoblie/log/top_ten_data.log, next to the other logs
# that are zipped and uploaded.
# Usage: sh collect_top_ten_data.sh [output file]

dir=$(cd "$(dirname "$0")" && pwd)
out=${1:-"$dir/../log/top_ten_data.log"}
mkdir -p "$(dirname "$out")"

{
    echo "==== $(date '+%Y-%m-%d %H:%M:%S')"
    # toybox top (Android 6 and later) takes -b and -m; the older toolbox top takes -m and -s.
    top -b -n 1 -m 10 2>/dev/null || top -n 1 -m 10 -s cpu 2>/dev/null || ps
} >> "$out"

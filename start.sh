#!/usr/bin/env bash
# Starts the app on this machine: the web service stand-in (stubs/service) on loopback, and
# MicroEmulator running main.MainScreen, pointed at it. PORT picks the stand-in's port (8080).
set -e
cd "$(dirname "$0")"
PORT=${PORT:-8080}
mvn -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -DincludeScope=runtime
CP="target/classes:$(cat target/classpath.txt)"
java -cp "$CP" service.MusicService "$PORT" stubs/service/data.json &
SERVICE=$!
trap 'kill $SERVICE' EXIT
java -Dservice.url="http://127.0.0.1:$PORT/" -cp "$CP" org.microemu.app.Main \
	--resizableDevice 240 400 main.MainScreen

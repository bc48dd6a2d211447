#!/bin/bash
# Builds the app and runs its Robolectric tests against the backend stand-in (stubs/backend),
# which it starts first and stops after. Extra arguments go to Maven, e.g. -Dtest=LaunchTest.
set -eu
cd "$(dirname "$0")"
TLS=target/tls
# self-signed key for the backend's HTTPS port; the test JVM trusts it (pom.xml, surefire argLine)
if [ ! -f $TLS/truststore.p12 ]; then
  mkdir -p $TLS
  keytool -genkeypair -keystore $TLS/server.p12 -storetype PKCS12 -storepass changeit \
    -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=franchise-api.example \
    -ext SAN=dns:franchise-api.example,dns:backend.example,dns:api.backend.example,ip:127.0.0.1 2>/dev/null
  keytool -exportcert -keystore $TLS/server.p12 -storepass changeit -alias server -file $TLS/server.crt 2>/dev/null
  keytool -importcert -noprompt -keystore $TLS/truststore.p12 -storetype PKCS12 -storepass changeit \
    -alias server -file $TLS/server.crt 2>/dev/null
fi
java stubs/backend/Backend.java $TLS/server.p12 &
BACKEND=$!
trap 'kill $BACKEND' EXIT
for _ in $(seq 60); do
  (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null && break
  sleep 0.5
done
mvn -B test "$@"

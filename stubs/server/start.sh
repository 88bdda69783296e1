#!/usr/bin/env bash
# Starts the stand-in weather server (see server.py) in the background, as root (ports 443 and 80).
# Makes, in stubs/server/run/: a certificate for the service's host names (cert.pem, key.pem), a Java
# truststore holding it (truststore.p12, password "changeit", for -Djavax.net.ssl.trustStore) and a
# hosts file mapping those names to 127.0.0.1 (hosts, for -Djdk.net.hosts.file). Writes server.pid
# and server.log there. Running it again restarts the server.
set -euo pipefail
cd "$(dirname "$0")"
RUN="$PWD/run"
HOSTS="servizos.meteogalicia.gal www.meteogalicia.gal www.meteogalicia.es www.tides.example"
mkdir -p "$RUN"
"$PWD/stop.sh" >/dev/null 2>&1 || true

san=$(printf 'DNS:%s,' $HOSTS localhost)IP:127.0.0.1
openssl req -x509 -newkey rsa:2048 -nodes -days 30 -subj "/CN=meteogalicia stand-in" \
  -addext "subjectAltName=$san" -keyout "$RUN/key.pem" -out "$RUN/cert.pem" 2>/dev/null

rm -f "$RUN/truststore.p12"
cacerts="$(dirname "$(dirname "$(readlink -f "$(command -v java)")")")/lib/security/cacerts"
if [ -f "$cacerts" ]; then   # keep the JDK's CAs too, so the store can replace the default one
  keytool -importkeystore -noprompt -srckeystore "$cacerts" -srcstorepass changeit \
    -destkeystore "$RUN/truststore.p12" -deststoretype PKCS12 -deststorepass changeit >/dev/null 2>&1
fi
keytool -importcert -noprompt -alias meteogalicia-stand-in -file "$RUN/cert.pem" \
  -keystore "$RUN/truststore.p12" -storetype PKCS12 -storepass changeit >/dev/null 2>&1

{ echo "127.0.0.1 localhost"; for h in $HOSTS; do echo "127.0.0.1 $h"; done; } > "$RUN/hosts"

nohup python3 -B "$PWD/server.py" --cert "$RUN/cert.pem" --key "$RUN/key.pem" >"$RUN/server.log" 2>&1 &
echo $! > "$RUN/server.pid"
for _ in $(seq 50); do
  if curl -sf --resolve servizos.meteogalicia.gal:443:127.0.0.1 --cacert "$RUN/cert.pem" -o /dev/null \
      "https://servizos.meteogalicia.gal/mgrss/observacion/jsonCamaras.action"; then
    echo "stand-in server running (pid $(cat "$RUN/server.pid")); hosts file $RUN/hosts, truststore $RUN/truststore.p12"
    exit 0
  fi
  kill -0 "$(cat "$RUN/server.pid")" 2>/dev/null || break
  sleep 0.2
done
echo "stand-in server did not start; see $RUN/server.log" >&2
cat "$RUN/server.log" >&2
exit 1

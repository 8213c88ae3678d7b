#!/usr/bin/env bash
# Stand-in for the payment REST server: makes this project's TEST certificate authority and the
# certificates the TMS endpoints use (nothing here is a real bank certificate). Run it from any
# directory; it rewrites the files next to it and copies the CA certificate to the SDK's raw
# resource 001_mx/src/main/res/raw/bbva_ccr_sign.pem.
#
#   ca.key / ca.pem            the test CA ("Lorneno Stand-in Test CA"), 10 years
#   server.p12                 the TMS server's key and certificate (CN 127.0.0.1, SAN IP 127.0.0.1
#                              and DNS localhost), password "standin-server"
#   client.key / client.pem    the SDK's client key and certificate (for curl)
#   client-test.p12            the client key store the SDK downloads in test environments,
#                              password <TMS_CERTIFICATE_PASSWORD_DEV> (001_mx di/BuildConfig.java)
#   client-prod.p12            the same key store under <TMS_CERTIFICATE_PASSWORD_PROD>
set -euo pipefail
cd "$(dirname "$0")"
days=3650
tmp=$(mktemp -d); trap 'rm -rf "$tmp"' EXIT

openssl req -x509 -newkey rsa:2048 -nodes -sha256 -days "$days" -keyout ca.key -out ca.pem \
  -subj "/C=MX/O=Lorneno Stand-in/CN=Lorneno Stand-in Test CA" \
  -addext "basicConstraints=critical,CA:TRUE" -addext "keyUsage=critical,keyCertSign,cRLSign"

cat > "$tmp/server.ext" <<'EOF'
basicConstraints=CA:FALSE
keyUsage=critical,digitalSignature,keyEncipherment
extendedKeyUsage=serverAuth
subjectAltName=IP:127.0.0.1,DNS:localhost
EOF
openssl req -newkey rsa:2048 -nodes -keyout "$tmp/server.key" -out "$tmp/server.csr" \
  -subj "/C=MX/O=Lorneno Stand-in/CN=127.0.0.1"
openssl x509 -req -in "$tmp/server.csr" -CA ca.pem -CAkey ca.key -CAcreateserial -sha256 \
  -days "$days" -extfile "$tmp/server.ext" -out "$tmp/server.pem"

cat > "$tmp/client.ext" <<'EOF'
basicConstraints=CA:FALSE
keyUsage=critical,digitalSignature,keyEncipherment
extendedKeyUsage=clientAuth
EOF
openssl req -newkey rsa:2048 -nodes -keyout client.key -out "$tmp/client.csr" \
  -subj "/C=MX/O=Lorneno Stand-in/CN=STANDIN-SDK-CLIENT"
openssl x509 -req -in "$tmp/client.csr" -CA ca.pem -CAkey ca.key -CAcreateserial -sha256 \
  -days "$days" -extfile "$tmp/client.ext" -out client.pem
rm -f ca.srl

# PBE-SHA1-3DES and a SHA-1 MAC: the PKCS12 form that every Java and Android key store reads.
p12() { openssl pkcs12 -export -inkey "$1" -in "$2" -certfile ca.pem -name "$3" \
  -certpbe PBE-SHA1-3DES -keypbe PBE-SHA1-3DES -macalg sha1 -passout "pass:$4" -out "$5"; }
p12 "$tmp/server.key" "$tmp/server.pem" tms-server standin-server server.p12
p12 client.key client.pem sdk-client '<TMS_CERTIFICATE_PASSWORD_DEV>' client-test.p12
p12 client.key client.pem sdk-client '<TMS_CERTIFICATE_PASSWORD_PROD>' client-prod.p12

raw=../../../../001_mx/src/main/res/raw
mkdir -p "$raw"
cp ca.pem "$raw/bbva_ccr_sign.pem"
echo "made the test CA, server.p12, client-test.p12, client-prod.p12 and $raw/bbva_ccr_sign.pem"

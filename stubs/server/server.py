"""Stand-in for the weather service the app calls (servizos.meteogalicia.gal, www.meteogalicia.gal,
www.meteogalicia.es and the placeholder image hosts): a small local server, standard library only,
answering from its own data set (data.py) and the request's parameters (feeds.py). Not the real service.

    python3 server.py --cert run/cert.pem --key run/key.pem [--https-port 443] [--http-port 80]

start.sh makes the certificate, the Java truststore and the hosts file, then runs this in the background.
"""
import argparse
import json
import re
import ssl
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, unquote, urlsplit

import feeds as F

ROUTES = [(re.compile(p + "$"), fn) for p, fn in [
    (r"/mgrss/predicion/jsonCPrazo\.action", F.cprazo),
    (r"/rss/predicion/cprazo/getImaxe([MTN])\.action", F.cprazo_map),
    (r"/mgrss/predicion/rssAdversos\.action", F.adversos),
    (r"/datosred/infoweb/meteo/imagenes/adversos/avisos(Hoxe2|Manha2|Pasadomanha2)\.jpg", F.avisos_map),
    (r"/mgrss/predicion/jsonPredObsConcellos\.action", F.pred_obs_concello),
    (r"/mgrss/predicion/jsonPredMedioPrazo\.action", F.pred_medio_prazo),
    (r"/mgrss/observacion/observacionConcellos\.action", F.observacion_concellos),
    (r"/geoserver/wfs", F.wfs),
    (r"/mgrss/predicion/jsonPredPraias\.action", F.pred_praia),
    (r"/mgrss/predicion/jsonPredMaritima\.action", F.pred_maritima),
    (r"/mgrss/predicion/rssMareas\.action", F.mareas),
    (r"/web/predicion/maritima/getImaxeMareas\.action", F.mareas_chart),
    (r"/mgrss/predicion/rssLuas\.action", F.luas),
    (r"/mgrss/predicion/rssOrto\.action", F.orto),
    (r"/mgrss/observacion/estadoEstacionsMeteo\.action", F.estado_estacions),
    (r"/mgrss/observacion/datosDiariosEstacionsMeteo\.action", F.datos_diarios),
    (r"/mgrss/observacion/listaPlataformas\.action", F.lista_plataformas),
    (r"/mgrss/observacion/estadoPlataformas\.action", F.estado_plataformas),
    (r"/mgrss/caire/jsonICAActual\.action", F.ica_actual),
    (r"/mgrss/caire/jsonEvolucionIcaEstacion\.action", F.ica_evolucion),
    (r"/mgrss/observacion/jsonCamaras\.action", F.camaras),
    (r"/datosred/camaras/camara(\d+)\.jpg", F.camara_image),
    (r"/datosred/radar/(\d{4})/(\d{2})/(\d{2})/PPI/(\d{8})_(\d{4})_PPI\.png", F.radar_ppi),
    (r"/datosred/radar/(\d{4})/(\d{2})/(\d{2})/HCLASS/hclass_(\d{4})\.jpg", F.radar_hclass),
    (r"/datosred/radar/(\d{4})/(\d{2})/(\d{2})/PPI/ultimas_tres_horas\.gif", F.radar_loop),
    (r"/datosred/satelite/ULTIMOS_30_DIAS/IMAGENES/Monthly/Day (\d{2})/webexterna_Color(HRV|IR87)_\[(\d{2})-(\d{2})\]\.jpg",
     F.satellite),
    (r"/datosred/satelite/ULTIMOS_30_DIAS/VIDEOS/(\d{8})(HRVIberiasOO|ColorHRVsOO|ColorIR87s24h|Hemisfericos24h)\.mp4",
     F.video),
    (r"/mgrss/observacion/franxasHorariasRaios\.action", F.raios_dia),
    (r"/mgrss/observacion/raiosGaliciaHistorico\.action", F.raios_mes),
    (r"/geoserver/wms", F.wms),
    (r"/apiv4/getNumericForecastInfo", F.meteosix),
]]


def answer(path, query):
    """(status, content type, body) for a GET."""
    for pattern, fn in ROUTES:
        m = pattern.search(path)
        if m:
            try:
                result = fn(query, *m.groups())
            except F.HttpError as e:
                return e.status, *typed(e.body, e.ctype)
            except (KeyError, ValueError, TypeError, StopIteration) as e:
                return 400, "text/plain; charset=UTF-8", ("bad request: %r" % e).encode()
            return 200, *typed(result)
    return 404, "text/plain; charset=UTF-8", b"not found"


def typed(result, ctype=None):
    if isinstance(result, F.Xml):
        return "text/xml; charset=UTF-8", result.encode()
    if isinstance(result, (dict, list)):
        return "application/json; charset=UTF-8", json.dumps(result, ensure_ascii=False).encode()
    if isinstance(result, tuple):
        return result
    return ctype, str(result).encode()


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    server_version = "meteogalicia-stand-in/1"

    def do_GET(self):
        url = urlsplit(self.path)
        status, ctype, body = answer(unquote(url.path), dict(parse_qsl(url.query, keep_blank_values=True)))
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.send_header("Cache-Control", "no-cache")
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, fmt, *args):
        headers = getattr(self, "headers", None)
        sys.stderr.write("%s %s\n" % (headers.get("Host", "-") if headers else "-", fmt % args))


class TlsServer(ThreadingHTTPServer):
    daemon_threads = True
    context = None

    def finish_request(self, request, client_address):
        try:
            request = self.context.wrap_socket(request, server_side=True)
        except (ssl.SSLError, OSError) as e:
            sys.stderr.write("TLS handshake with %s failed: %s\n" % (client_address[0], e))
            return
        super().finish_request(request, client_address)


def main():
    args = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    args.add_argument("--cert", required=True)
    args.add_argument("--key", required=True)
    args.add_argument("--https-port", type=int, default=443)
    args.add_argument("--http-port", type=int, default=80)
    args.add_argument("--bind", default="127.0.0.1")
    a = args.parse_args()
    TlsServer.context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    TlsServer.context.load_cert_chain(a.cert, a.key)
    https = TlsServer((a.bind, a.https_port), Handler)
    http = ThreadingHTTPServer((a.bind, a.http_port), Handler)
    http.daemon_threads = True
    threading.Thread(target=http.serve_forever, daemon=True).start()
    sys.stderr.write("serving https on %s:%d and http on %s:%d\n" % (a.bind, a.https_port, a.bind, a.http_port))
    https.serve_forever()


if __name__ == "__main__":
    main()
